/*
 * Supplies the function that turns a Retrofit Response of filter options into the bare option
 * list, taken from CertificateModule.
 */
package certificate;

import app.certificate.data.FilterOptionsMapper;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import retrofit2.Response;
import dagger.internal.Preconditions;

/**
 * Keeps no state; each create call asks the module again.
 */
public final class FilterContentMapperFactory {
  /**
   * The content provider filter mapper, through provideFilterContentMapper.
   */
  public static Function<Response<ArrayList<Filter.Option>>, ArrayList<Filter.Option>> create(CertificateModule instance, FilterOptionsMapper mapper) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so the
    // result is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterContentMapper(mapper));
  }
}
