// Stand-in for FancyShowCaseView's listener (the library is not served by the registry).
package me.toptas.fancyshowcase.listener;

public interface OnCompleteListener {
    void onComplete();
}
