package org.cocos2dx.okhttp3;

/**
 * The engine's bundled copy of OkHttp 3, here a thin class that hands on to okhttp3 (3.14.9).
 */
public final class MediaType {
  final okhttp3.MediaType type;

  private MediaType(okhttp3.MediaType type) {
    this.type = type;
  }

  public static MediaType parse(String string) {
    return new MediaType(okhttp3.MediaType.parse(string));
  }
}
