package org.cocos2dx.okhttp3;

/**
 * The engine's bundled copy of OkHttp 3, here a thin class that hands on to okhttp3 (3.14.9).
 */
public class OkHttpClient {
  private final okhttp3.OkHttpClient client;

  public OkHttpClient() {
    this(new okhttp3.OkHttpClient());
  }

  private OkHttpClient(okhttp3.OkHttpClient client) {
    this.client = client;
  }

  public Builder newBuilder() {
    return new Builder(client.newBuilder());
  }

  public Call newCall(Request request) {
    return new Call(client.newCall(request.request));
  }

  public static class Builder {
    private final okhttp3.OkHttpClient.Builder builder;

    Builder(okhttp3.OkHttpClient.Builder builder) {
      this.builder = builder;
    }

    public OkHttpClient build() {
      return new OkHttpClient(builder.build());
    }
  }
}
