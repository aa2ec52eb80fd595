// Stand-in for the OAID library's (Android_CN_OAID, served on JitPack only) result callback: only the called members.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
