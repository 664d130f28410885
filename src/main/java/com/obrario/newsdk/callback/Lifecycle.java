package com.obrario.newsdk.callback;

public interface Lifecycle {
    void onDestroy();

    void onPause();

    void onStart();

    void onStop();
}
