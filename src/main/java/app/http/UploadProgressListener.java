package app.http;

public final class UploadProgressListener extends oc.a_2 {
    public final nd.d_2 subject;

    public UploadProgressListener(nd.d_2 subject) {
        this.subject = subject;
    }

    @Override
    public void a(float progress) {
        // Each value goes to the progress subject that upload() combines with the response.
        subject.e(progress);
    }

    @Override
    public void c() {
        // Called when the body write finishes.
        subject.a();
    }

}
