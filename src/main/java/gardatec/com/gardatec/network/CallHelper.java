package gardatec.com.gardatec.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request in the background and hands its result or error to the main thread.
 */
public final class CallHelper {

    private CallHelper() {
    }

    public static <T> Disposable performAsyncRequest(Observable<T> request, Consumer<? super T> onSuccess,
                                                     Consumer<? super Throwable> onError) {
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
