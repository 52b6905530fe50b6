// Stand-in for Firebase Storage's StorageReference (firebase-storage, not served): a path under
// FirebaseStorage's folder; an upload copies the bytes there, the download URL is that file's Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    /** Reads a file: Uri; for a content: Uri (a picked image) open it with a ContentResolver and use putStream. */
    public UploadTask putFile(Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            return new UploadTask(this, new IllegalArgumentException("putFile reads file: Uris only: " + uri));
        }
        try {
            return putStream(new FileInputStream(uri.getPath()));
        } catch (IOException e) {
            return new UploadTask(this, e);
        }
    }

    /** Stores the stream's bytes at this path and closes the stream. */
    public UploadTask putStream(InputStream stream) {
        File file = new File(storage.root, path);
        file.getParentFile().mkdirs();
        try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new UploadTask(this, null);
        } catch (IOException e) {
            return new UploadTask(this, e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        File file = new File(storage.root, path);
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        UploadTask.post(() -> {
            if (file.isFile()) {
                source.setResult(Uri.fromFile(file));
            } else {
                source.setException(new FirebaseException("Object does not exist at location: " + path));
            }
        });
        return source.getTask();
    }
}
