/*
 * Declares a multipart POST to fileupload.php, relative to the Retrofit base URL. It sends a file
 * part and a text part named name, and the reply is parsed into UploadObject.
 */
package in.fenterio.chemist.Retrofit;

import in.fenterio.chemist.Model.UploadObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {
    @Multipart
    @POST("fileupload.php")
    Call<UploadObject> uploadImage(@Part MultipartBody.Part file,
                                   @Part("name") RequestBody name);
}
