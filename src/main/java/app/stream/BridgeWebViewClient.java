/*
 * Confines an embedded web player to its configured host and relays playback progress from the
 * page to native code. After each page load it injects a script that calls the OnyxBridge
 * JavaScript interface. Main-frame navigations are allowed only to the allowed host or its
 * subdomains.
 */
package app.stream;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BridgeWebViewClient extends WebViewClient {
    public final EmbedCandidate config;

    public BridgeWebViewClient(EmbedCandidate config) {
        this.config = config;
    }

    @Override
    public final void onPageFinished(WebView v, String url) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(url, "url");
        // A window flag keeps repeated page-finished callbacks from adding a second listener or
        // timer. The script forwards postMessage events carrying currentTime, and every 2000 ms it
        // polls the first video element. It calls alive when a message has a type or event, or
        // when a video is loaded. It calls progress only for a positive time.
        v.evaluateJavascript(
                "\n(function(){ if(window.__onyx) return; window.__onyx=1;\n" +
                " function send(t,d){ if(t>0) OnyxBridge.progress(t,d||0); }\n" +
                " window.addEventListener('message',function(ev){ var m=ev.data;\n" +
                "  try{ if(typeof m==='string') m=JSON.parse(m); }catch(e){ return; }\n" +
                "  if(!m) return; var d=m.data||m;\n" +
                "  if(m.type||m.event) try{ OnyxBridge.alive(); }catch(e){}\n" +
                "  if(m.type==='PLAYER_EVENT'||m.type==='frameXTV:timeupdate'||m.event==='timeupdate'||d.currentTime!==undefined)\n" +
                "   send(+d.currentTime||0,+d.duration||0);\n" +
                " });\n" +
                " setInterval(function(){ var v=document.querySelector('video'); if(v&&v.readyState>0) try{ OnyxBridge.alive(); }catch(e){} if(v&&!v.paused) send(v.currentTime,v.duration); },2000);\n" +
                "})();",
                null);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(r, "r");
        // Sub-frame loads are never intercepted.
        if (!r.isForMainFrame()) {
            return false;
        }
        String host = r.getUrl().getHost();
        // A URL without a host, such as about:blank, is blocked.
        if (host == null) {
            return true;
        }
        // Block main-frame navigation away from the embed host and its subdomains
        EmbedCandidate config = this.config;
        // For example, with allowedHost a.test, both a.test and cdn.a.test load, but ba.test is
        // blocked because the suffix match needs the leading dot.
        return (host.equals(config.allowedHost) || StringsKt.endsWith(host, "." + config.allowedHost, false)) ? false : true;
    }
}
