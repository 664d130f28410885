package com.obrario.newsdk.callback;

public interface Completion {
    void onComplete();
}
