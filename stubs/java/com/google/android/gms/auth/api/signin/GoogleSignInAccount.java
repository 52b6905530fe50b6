// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth): the account that Google's
// account screen hands back. Replaces the class of the same name in play-services-base, which has no
// public constructor.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {

    private final String email;
    private final String givenName;
    private final String familyName;
    private final Uri photoUrl;
    private final String idToken;

    public GoogleSignInAccount(String email, String givenName, String familyName, Uri photoUrl, String idToken) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in this order, and createFromParcel reads them back the same way;
     * Play services' class writes a field-tagged safe parcel instead, so neither can read the
     * other's parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(givenName);
        dest.writeString(familyName);
        dest.writeString(photoUrl == null ? null : photoUrl.toString());
        dest.writeString(idToken);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            String email = in.readString();
            String givenName = in.readString();
            String familyName = in.readString();
            String photoUrl = in.readString();
            String idToken = in.readString();
            return new GoogleSignInAccount(email, givenName, familyName,
                    photoUrl == null ? null : Uri.parse(photoUrl), idToken);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
