/*
 * Dagger factory that gets the PDF download use case from PreviewDocumentModule, typed to yield
 * the raw Retrofit Response.
 */
package material.preview.di;

import com.talsazo.hrd.core.UseCase;
import document.DownloadDocumentPdfUseCase;
import okhttp3.ResponseBody;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class PreviewUseCaseFactory {
  /**
   * The PDF download use case, through provideUseCase.
   */
  public static UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>> create(PreviewDocumentModule instance, DownloadDocumentPdfUseCase useCase) {
    // Throws a NullPointerException when provideUseCase returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(useCase));
  }
}
