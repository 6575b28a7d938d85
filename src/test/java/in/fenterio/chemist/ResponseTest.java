package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import in.fenterio.chemist.server.AppTestRunner;

/** J40: a server reply handed to Response is parsed by Jsonparser, which lists its top-level keys. */
@RunWith(AppTestRunner.class)
public class ResponseTest {

    @Test
    public void replyKeysAreListed() {
        new Response().dataparse(RuntimeEnvironment.getApplication(), "{\"stk_book\":[],\"chem_book\":[]}");
        assertEquals(Arrays.asList("stk_book", "chem_book"), Jsonparser.responseSpliStr);
    }
}
