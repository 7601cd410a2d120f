package org.cocos2dx.okhttp3;

/**
 * The engine's bundled copy of OkHttp 3, here a thin class that hands on to okhttp3 (3.14.9).
 */
public final class RequestBody {
  final okhttp3.RequestBody body;

  private RequestBody(okhttp3.RequestBody body) {
    this.body = body;
  }

  public static RequestBody create(MediaType contentType, String content) {
    return new RequestBody(okhttp3.RequestBody.create(contentType.type, content));
  }
}
