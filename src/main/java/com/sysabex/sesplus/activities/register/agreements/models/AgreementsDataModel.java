/*
 * Carries a registration token and two register documents between Android components as a
 * Parcelable. writeToParcel writes the token and then the two documents as Serializable values,
 * and the Parcel constructor reads them back in that same order. A change to one side must be
 * matched in the other, or the casts on read will fail.
 */
package com.sysabex.sesplus.activities.register.agreements.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.sesplus.imos.response.register.ETKRegisterDocument;
import com.sysabex.sesplus.imos.response.register.TACRegisterDocument;

public class AgreementsDataModel implements Parcelable {
  /**
   * The platform rebuilds instances through this creator, and createFromParcel hands off to the
   * Parcel constructor.
   */
  public static final Parcelable.Creator<AgreementsDataModel> CREATOR =
      new Parcelable.Creator<AgreementsDataModel>() {

        @Override
        public AgreementsDataModel createFromParcel(Parcel in) {
          return new AgreementsDataModel(in);
        }

        @Override
        public AgreementsDataModel[] newArray(int size) {
          return new AgreementsDataModel[size];
        }
      };
  public String token;
  public TACRegisterDocument tacDocument;

  public ETKRegisterDocument etkDocument;

  public AgreementsDataModel() {}

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(token);
    // The order here (token, TAC, ETK) must match the read order in the Parcel constructor.
    dest.writeSerializable(tacDocument);
    dest.writeSerializable(etkDocument);
  }

  public AgreementsDataModel(Parcel in) {
    token = in.readString();
    tacDocument = (TACRegisterDocument) in.readSerializable();
    etkDocument = (ETKRegisterDocument) in.readSerializable();
  }

  public static Parcelable.Creator<AgreementsDataModel> getCREATOR() {
    return CREATOR;
  }

  public ETKRegisterDocument getEtkDocument() {
    return etkDocument;
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no special objects such as file descriptors.
    return 0;
  }

  public TACRegisterDocument getTacDocument() {
    return tacDocument;
  }

  public String getToken() {
    return token;
  }

  public void setEtkDocument(ETKRegisterDocument etkDocument) {
    this.etkDocument = etkDocument;
  }

  public void setTacDocument(TACRegisterDocument tacDocument) {
    this.tacDocument = tacDocument;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
