/*
 * Exposes the module's use case that turns an ExternalVideoLinkParser.Request into a String and
 * VideoProvider pair, built from the given parser; a null module result throws.
 */
package app.externalvideo.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.util.VideoProvider;
import app.ugc.video.ExternalVideoLinkParser;

import kotlin.Pair;
import dagger.internal.Preconditions;

public final class ResultResourceFactory {
  public static UseCase<ExternalVideoLinkParser.Request, Pair<String, VideoProvider>> provideResultResource(ExternalVideoModule m, ExternalVideoLinkParser parser) {
    return Preconditions.checkNotNullFromProvides(m.provideExternalVideoLink(parser));
  }
}
