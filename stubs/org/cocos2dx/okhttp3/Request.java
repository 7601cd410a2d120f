/*
 * Wraps an okhttp3 Request, and each Builder call hands its arguments straight to an okhttp3
 * Request.Builder, so a null body reaches it as null.
 */
package org.cocos2dx.okhttp3;

/**
 * The engine's bundled copy of OkHttp 3, here a thin class that hands on to okhttp3 (3.14.9).
 */
public final class Request {
  final okhttp3.Request request;

  private Request(okhttp3.Request request) {
    this.request = request;
  }

  public static class Builder {
    private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

    public Builder url(String url) {
      builder.url(url);
      return this;
    }

    public Builder method(String method, RequestBody body) {
      builder.method(method, body == null ? null : body.body);
      return this;
    }

    public Builder addHeader(String name, String value) {
      builder.addHeader(name, value);
      return this;
    }

    public Request build() {
      return new Request(builder.build());
    }
  }
}
