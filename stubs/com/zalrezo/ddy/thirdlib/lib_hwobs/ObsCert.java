// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): object storage credentials.
package com.zalrezo.ddy.thirdlib.lib_hwobs;

public class ObsCert {
    public final String endpoint, bucket, ak, sk;

    public ObsCert(String endpoint, String bucket, String ak, String sk) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.ak = ak;
        this.sk = sk;
    }
}
