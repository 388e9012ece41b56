/*
 * Supplies Dagger with the module's PDF download function, which keeps the Retrofit Response
 * whole; checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package data.altevio;

import altevio.data.PdfDownloadMapper;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class PdfDownloadResponseMapperFactory {
  /**
   * The PDF download mapper, through provideFileUploadMapper.
   */
  public static Function<Response<ResponseBody>, Response<ResponseBody>> create(AlteVioModule instance, PdfDownloadMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileUploadMapper(mapper));
  }
}
