/*
 * Holds the answer to a Statune action: a SubscriptionInfo with the subscription flag, the
 * activated Statune and three prompt strings, plus a PremiumServiceItem. toString nests the inner
 * info's own brace-wrapped output. StatuneSetResponseBean has the same shape but extends
 * BaseResponseModel, while this class has no base class.
 */
package com.sysabex.sesplus.imos.response;

import com.sysabex.sesplus.imos.dto.Statune;

public class StatuneActionsResponseBean {

    /**
     * isUserSubscribed : true
     * activatedStatune : {"sid":109,"hasNonNumeric":false,"uid":7,"nm":"Windows Software Startup Sound"}
     * subscribeFirstMessage :
     * subscribeFirstBtnOk :
     * subscribeFirstBtnCancel :
     */

    private SubscriptionInfo subscriptionInfo;
    /**
     * Set and read only through its own accessors. Nothing else in this class reads it.
     */
    private PremiumServiceItem premiumServiceModel;

    public PremiumServiceItem getPremiumServiceModel() {
        return premiumServiceModel;
    }

    public SubscriptionInfo getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setPremiumServiceModel(PremiumServiceItem premiumServiceModel) {
        this.premiumServiceModel = premiumServiceModel;
    }

    public void setSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    @Override
    public String toString() {
        return "StatuneActionsResponseBean{" +
                "subscriptionInfo=" + subscriptionInfo +
                ", premiumServiceModel=" + premiumServiceModel +
                '}';
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing StatuneActionsResponseBean. It
     * is a separate type from StatuneSetResponseBean.SubscriptionInfo, so values of one cannot be
     * assigned to the other.
     */
    public class SubscriptionInfo {
        /**
         * Primitive, so it reads false when the value is absent. The getter is isUserSubscribed
         * and the setter is setUserSubscribed.
         */
        private boolean isUserSubscribed;
        private Statune activatedStatune;
        /**
         * These three strings may be empty, as in the sample above, and are stored exactly as
         * received.
         */
        private String subscribeFirstMessage;
        private String subscribeFirstBtnOk;
        private String subscribeFirstBtnCancel;

        public Statune getActivatedStatune() {
            return activatedStatune;
        }

        public String getSubscribeFirstBtnCancel() {
            return subscribeFirstBtnCancel;
        }

        public String getSubscribeFirstBtnOk() {
            return subscribeFirstBtnOk;
        }

        public String getSubscribeFirstMessage() {
            return subscribeFirstMessage;
        }

        public boolean isUserSubscribed() {
            return isUserSubscribed;
        }

        public void setActivatedStatune(Statune activatedStatune) {
            this.activatedStatune = activatedStatune;
        }

        public void setSubscribeFirstBtnCancel(String subscribeFirstBtnCancel) {
            this.subscribeFirstBtnCancel = subscribeFirstBtnCancel;
        }

        public void setSubscribeFirstBtnOk(String subscribeFirstBtnOk) {
            this.subscribeFirstBtnOk = subscribeFirstBtnOk;
        }

        public void setSubscribeFirstMessage(String subscribeFirstMessage) {
            this.subscribeFirstMessage = subscribeFirstMessage;
        }

        public void setUserSubscribed(boolean userSubscribed) {
            isUserSubscribed = userSubscribed;
        }

        @Override
        public String toString() {
            return "{" +
                    "isUserSubscribed=" + isUserSubscribed +
                    ", activatedStatune=" + activatedStatune +
                    ", subscribeFirstMessage='" + subscribeFirstMessage + '\'' +
                    ", subscribeFirstBtnOk='" + subscribeFirstBtnOk + '\'' +
                    ", subscribeFirstBtnCancel='" + subscribeFirstBtnCancel + '\'' +
                    '}';
        }
    }
}
