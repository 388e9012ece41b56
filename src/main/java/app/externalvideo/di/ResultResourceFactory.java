package app.externalvideo.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.util.VideoProvider;
import app.ugc.video.ExternalVideoLinkParser;

import yk.l_2;

public final class ResultResourceFactory implements nj.c_2<UseCase<ExternalVideoLinkParser.ExternalVideoLinkRequest, l_2<String, VideoProvider>>> {
  /**
   * Exposes the link parser as a UseCase taking an ExternalVideoLinkRequest; its result type is
   * parameterised by String and VideoProvider.
   */
  public static UseCase<ExternalVideoLinkParser.ExternalVideoLinkRequest, l_2<String, VideoProvider>> provideResultResource(ExternalVideoModule m, ExternalVideoLinkParser parser) {
    return nj.e_2.f(m.provideExternalVideoLinkParser(parser));
  }
}
