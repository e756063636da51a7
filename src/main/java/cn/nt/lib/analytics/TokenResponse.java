/*
 * Response model for the SLS token request; its data object carries the temporary access key,
 * secret, security token and expiry that SlsUploader stores in AnalyticsPrefs.
 */
package cn.nt.lib.analytics;

import java.io.Serializable;

public class TokenResponse extends BaseResponse implements Serializable {
    
    public TokenData data;
    
    public TokenData getData() {
        return data;
    }
    
    public static class TokenData implements Serializable {
        
        /**
         * Of these fields, SlsUploader reads only AccessKeyId, AccessKeySecret, Expiration and
         * SecurityToken.
         */
        public Integer StatusCode;
        public String AccessKeyId;
        public String AccessKeySecret;
        /**
         * SlsUploader parses this with the pattern yyyy-MM-dd'T'HH:mm:ss'Z'.
         */
        public String Expiration;
        public String SecurityToken;
        public String ztid;
        
        public String getAccessKeyId() {
            return AccessKeyId;
        }
        
        public String getAccessKeySecret() {
            return AccessKeySecret;
        }
        
        public String getExpiration() {
            return Expiration;
        }
        
        public String getSecurityToken() {
            return SecurityToken;
        }
        
        public String getZtid() {
            return ztid;
        }
    }
}
