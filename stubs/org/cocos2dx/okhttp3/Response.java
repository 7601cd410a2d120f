package org.cocos2dx.okhttp3;

/**
 * The engine's bundled copy of OkHttp 3, here a thin class that hands on to okhttp3 (3.14.9).
 */
public final class Response {
  private final okhttp3.Response response;

  Response(okhttp3.Response response) {
    this.response = response;
  }

  public okhttp3.ResponseBody body() {
    return response.body();
  }
}
