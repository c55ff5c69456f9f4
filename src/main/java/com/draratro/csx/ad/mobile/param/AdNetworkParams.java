/*
 * Collects per-network ad request parameters in one container keyed by network name. Each concrete
 * parameter type is an inner class, so it is created through an existing container (container.new
 * XLParams()), fills its own fields, and is registered with setAdNetworkParams, which runs the
 * no-argument validate first and then replaces any entry under the same name. makeParamMap
 * flattens a parameter object into the map that AdUtil converts to JSON. The key-taking validate
 * guards keys written into the SAM flexible parameters.
 */
package com.draratro.csx.ad.mobile.param;

import com.draratro.csx.ad.mobile.common.AdProperty;
import com.draratro.csx.ad.mobile.exception.AdException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AdNetworkParams {

    /**
     * One entry per network name ("SCEWEB" or "XL" for the classes below); registering another
     * object with the same name overwrites the earlier one.
     */
    private Map<String, AbstractAdNetworkParams> adNetworkParamsByName;

    public AdNetworkParams() {
        this.adNetworkParamsByName = new HashMap<String, AbstractAdNetworkParams>();
    }

    public abstract class AbstractAdNetworkParams {
        /**
         * AdNetwork名を取得する。
         */
        public abstract String getAdNetworkName();

        /**
         * Mapとして返す。
         */
        public abstract Map<String, Object> makeParamMap();

        /**
         * Whole-object check run by setAdNetworkParams before the object is stored.
         */
        public abstract void validate() throws AdException;

        /**
         * Per-key check; only SAMParams enforces it, from its flexible-parameter setters.
         */
        public abstract void validate(String pram) throws AdException;

    }

    public class SAMParams
            extends AbstractAdNetworkParams {

        private final String adNetworkName = "SCEWEB";
        /**
         * Free-form key/value pairs; makeParamMap hands out this same map, so later setter calls
         * also show in a map obtained earlier.
         */
        private Map<String, Object> flexibleParam;
        private String env;

        public SAMParams() {
            this.flexibleParam = new HashMap<String, Object>();
            this.env = null;
        }

        public String getEnv() {
            return env;
        }

        public Map<String, Object> getFlexibleParam() {
            return flexibleParam;
        }

        @Override
        public String getAdNetworkName() {
            return adNetworkName;
        }

        @Override
        public Map<String, Object> makeParamMap() {
            Map<String, Object> adNwParamMap = new HashMap<String, Object>();
            adNwParamMap.put("adNetworkName", getAdNetworkName());
            adNwParamMap.put("env", getEnv());
            adNwParamMap.put("flexibleParam", getFlexibleParam());
            return adNwParamMap;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public void setFlexibleParamBooleanValue(String key, Boolean value) {
            // A null, empty or reserved key throws IllegalArgumentException before anything is
            // stored; a null value is stored and later becomes JSON null.
            validate(key);
            this.flexibleParam.put(key, value);
        }


        public void setFlexibleParamIntegerValue(String key, Integer value) {
            validate(key);

            this.flexibleParam.put(key, value);
        }

        public void setFlexibleParamListValue(String key, List<String> value) {
            validate(key);

            this.flexibleParam.put(key, value);
        }

        public void setFlexibleParamStringValue(String key, String value) {
            validate(key);

            this.flexibleParam.put(key, value);
        }

        public void setFlexibleParamDateValue(String key, Date date) {
            validate(key);
            // A null date is validated but not stored, so any earlier value under the key stays.
            if (date != null) {
                // The Z is literal text, correct only because the next line sets the formatter to
                // UTC; output carries milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                this.flexibleParam.put(key, simpleDateFormat.format(date));
            }
        }

        /**
         * No whole-object requirement, so setAdNetworkParams always accepts a SAMParams.
         */
        @Override
        public void validate() {
            // no action
        }

        @Override
        public void validate(String key) throws IllegalArgumentException {
            if (key == null || key.isEmpty()) {
                // Wrapped as an unchecked exception so the setters need not declare AdException;
                // the AdException is the cause.
                throw new IllegalArgumentException(new AdException("key is Empty."));
            }
            if (AdProperty.GET_AD_REQUEST_PARAMS.contains(key)) {
                throw new IllegalArgumentException(new AdException(key + " is reserved key for getAd to SAM."));
            }
        }
    }


    public class XLParams
            extends AbstractAdNetworkParams {

        private final String adNetworkName = "XL";

        private String api_key;

        @Override
        public String getAdNetworkName() {
            return adNetworkName;
        }

        public String getApi_key() {
            return api_key;
        }

        @Override
        public Map<String, Object> makeParamMap() {
            Map<String, Object> adNwParamMap = new HashMap<String, Object>();
            adNwParamMap.put("adNetworkName", getAdNetworkName());
            adNwParamMap.put("api_key", getApi_key());
            return adNwParamMap;
        }

        public void setApi_key(String api_key) {
            this.api_key = api_key;
        }

        @Override
        public void validate() throws AdException {
            if (this.api_key == null || this.api_key.isEmpty()) {
                throw new AdException("api_key is required.");
            }
        }

        @Override
        public void validate(String key) {
            // no action
        }
    }


    /**
     * Returns the live map, so entries put through it skip the null check and validate done in
     * setAdNetworkParams.
     */
    public Map<String, AbstractAdNetworkParams> getAdNetworkParams() {
        return this.adNetworkParamsByName;
    }

    public void setAdNetworkParams(AbstractAdNetworkParams networkParams) throws AdException {
        if (networkParams == null) {
            throw new AdException("AdNetworkParams is null.");
        }
        networkParams.validate();
        this.adNetworkParamsByName.put(networkParams.getAdNetworkName(), networkParams);
    }
}
