package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's nickname.
 */
public final class SessionSetNickname extends Request
{
    /** Nickname updating event name. */
    public static final String EVENT = "session:set_nickname";

    /** New value to set. */
    @SerializedName("nickname")
    private final String nickname;

    public SessionSetNickname(String nickname)
    {
        this.event = EVENT;
        // The nickname is stored unchanged. Null and empty values are not filtered.
        this.nickname = nickname;
    }
}
