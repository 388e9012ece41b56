/*
 * Supplies Dagger with the function that turns a Retrofit Response<BaseResponseList> into the
 * List<UgcMainResponse> that requestAlteVioDetail yields; checkNotNullFromProvides throws
 * NullPointerException when provideUgcListMapper returns null.
 */
package data.altevio;

import altevio.data.UgcListMapper;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import io.reactivex.functions.Function;
import java.util.List;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class UgcListResponseMapperFactory {
  /**
   * The document detail list mapper, through provideUgcListMapper.
   */
  public static Function<Response<BaseResponseList>, List<UgcMainResponse>> create(AlteVioModule instance, UgcListMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUgcListMapper(mapper));
  }
}
