/*
 * Pairs one ReedemTypeMaster with its list of FIRSTPOPUPIMGE entries so both travel together as a
 * single Serializable object.
 */
package in.fenterio.chemist.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchemeData implements Serializable {
    private ReedemTypeMaster scheme;

    /**
     * The no-arg constructor keeps this empty list, while the two-arg constructor replaces it with
     * the list passed in, which may be null.
     */
    List<FIRSTPOPUPIMGE> offerData=new ArrayList<>();


    public SchemeData(ReedemTypeMaster scheme, List<FIRSTPOPUPIMGE> offerData) {
        this.scheme = scheme;
        this.offerData = offerData;
    }

    public SchemeData() {

    }

    public ReedemTypeMaster getScheme() {
        return scheme;
    }

    public void setScheme(ReedemTypeMaster scheme) {
        this.scheme = scheme;
    }

    public List<FIRSTPOPUPIMGE> getOfferData() {
        return offerData;
    }

    public void setOfferData(List<FIRSTPOPUPIMGE> offerData) {
        this.offerData = offerData;
    }
}
