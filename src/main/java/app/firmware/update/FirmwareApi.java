/*
 * Declares Retrofit calls to a firmware server: a streamed GET of {device}/{fwVersion}, whose body
 * is read as it arrives instead of buffered, and a HEAD on {device}/ to check availability.
 */
package app.firmware.update;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface FirmwareApi {

    @GET("{device}/{fwVersion}")
    @Streaming
    Call<ResponseBody> fetchFirmware(@Path("device") String deviceId, @Path("fwVersion") Integer fwVersionMajor);

    @HEAD("{device}/")
    Call<Void> checkFirmwareAvailability(@Path("device") String deviceId);
}
