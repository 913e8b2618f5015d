/*
 * Holds a token, its expiration timestamp and a response code in final fields, with equals,
 * hashCode and toString defined over all three. newBuffer is a separate static factory that
 * returns an empty FinishedGameDao.
 */
package app.token;

import ee.britebex.android.solitaire.data.FinishedGameDao;

public final class TokenResult {

    public TokenResult(String token, long tokenExpirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        expirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    /**
     * Constructs the object with argument 16 and sets its size field to zero before returning it.
     */
    public static FinishedGameDao newBuffer() {
        FinishedGameDao buffer = new FinishedGameDao(16);
        buffer.size = 0L;
        return buffer;
    }

    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof TokenResult) {
            TokenResult other = (TokenResult) obj;
            String str = token;
            String str2 = other.token;
            // token and responseCode are compared null-safely, so two results with null tokens can
            // still be equal. The timestamp must match exactly.
            if (str == null ? str2 == null : str.equals(str2)) {
                if (this.expirationTimestamp == other.expirationTimestamp) {
                    ResponseCode responseCode = other.responseCode;
                    ResponseCode responseCode2 = this.responseCode;
                    if (responseCode2 == null ? responseCode == null : responseCode2.equals(responseCode)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        String str = token;
        int i = str == null ? 0 : str.hashCode();
        long j = expirationTimestamp;
        // Combines the fields with a multiply-by-1000003 and XOR scheme. The long timestamp is
        // folded by XORing its high and low halves, so 2^32 + 5 contributes 1 ^ 5 = 4.
        int i2 = ((i ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)));
        ResponseCode responseCode = this.responseCode;
        return (i2 * 1000003) ^ (responseCode != null ? responseCode.hashCode() : 0);
    }

    public final String toString() {
        // Prints all three fields; a null token or responseCode appears as the text null.
        return "TokenResult{token=" + token + ", tokenExpirationTimestamp=" + expirationTimestamp + ", responseCode=" + responseCode + "}";
    }

    public final ResponseCode responseCode;
    public final long expirationTimestamp;
    public final String token;
}
