/*
 * Forwards upload progress into the upload's PublishSubject as Float items and completes the
 * subject on finish, after which combineLatest keeps the last progress value.
 */
package app.http;

import io.reactivex.rxjava3.subjects.PublishSubject;

public final class UploadProgressListener extends ProgressRequestBody.Listener {
    public final PublishSubject subject;

    public UploadProgressListener(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onProgress(float progress) {
        subject.onNext(progress);
    }

    @Override
    public void onFinish() {
        subject.onComplete();
    }

}
