package org.cocos2dx.okhttp3;

import java.io.IOException;

/**
 * The engine's bundled copy of OkHttp 3, here a thin class that hands on to okhttp3 (3.14.9).
 */
public final class Call {
  private final okhttp3.Call call;

  Call(okhttp3.Call call) {
    this.call = call;
  }

  public Response execute() throws IOException {
    return new Response(call.execute());
  }
}
