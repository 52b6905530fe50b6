// Stand-in for Firebase Storage's UploadTask (firebase-storage, not served): the outcome of an
// upload, delivered on the main thread after the call returns; its calls go to a
// play-services-tasks Task.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Only these Task methods are forwarded, so others such as continueWith and addOnCanceledListener
 * fall to Task's defaults, which throw UnsupportedOperationException; Firebase Storage's
 * UploadTask supports them, along with pause, cancel and progress listeners.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /**
     * This snapshot gives only the reference, while Firebase Storage's TaskSnapshot also reports
     * byte counts and metadata.
     */
    public class TaskSnapshot {
        public StorageReference getStorage() {
            return reference;
        }
    }

    private final StorageReference reference;
    private final Task<TaskSnapshot> task;

    UploadTask(StorageReference reference, Exception failure) {
        this.reference = reference;
        TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
        post(() -> {
            if (failure == null) {
                source.setResult(new TaskSnapshot());
            } else {
                source.setException(failure);
            }
        });
        task = source.getTask();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }
}
