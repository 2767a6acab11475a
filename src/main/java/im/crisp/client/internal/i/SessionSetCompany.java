package im.crisp.client.internal.i;

import im.crisp.client.data.Company;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.event.Request;

/**
 * A request for updating the end user's company.
 */
public final class SessionSetCompany extends Request
{
    /** Company updating event name. */
    public static final String EVENT = "session:set_company";

    /** Company data object. */
    @SerializedName("company")
    private final Company company;

    public SessionSetCompany(Company company)
    {
        this.event = EVENT;
        // The company object is kept by reference and serialized as it is at send time.
        this.company = company;
    }
}
