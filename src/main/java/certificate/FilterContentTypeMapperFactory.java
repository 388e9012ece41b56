/*
 * Supplies the function that unwraps a Retrofit Response of content types into the bare list, by
 * delegating to CertificateModule.
 */
package certificate;

import app.certificate.data.ContentTypeMapper;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import retrofit2.Response;
import dagger.internal.Preconditions;

/**
 * Stateless; every create call goes back to the module.
 */
public final class FilterContentTypeMapperFactory {
  /**
   * The content type filter mapper, through provideFilterContentTypeMapper.
   */
  public static Function<Response<ArrayList<BaseContentType>>, ArrayList<BaseContentType>> create(CertificateModule instance, ContentTypeMapper mapper) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterContentTypeMapper(mapper));
  }
}
