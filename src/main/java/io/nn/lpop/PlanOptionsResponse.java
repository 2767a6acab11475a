package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Inner reply of "plan_options": the payment methods offered for a plan.
 */
public class PlanOptionsResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("options")
    private List<PlanOption> options;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PlanOption> getOptions() {
        return options;
    }

    /**
     * A payment method: its name, the method key put in the payment URL, the action that picks
     * the flow (open_internal, open_external or the payment page), the external URL template,
     * and cpf "1" when the method asks for a CPF.
     */
    public static class PlanOption {

        @SerializedName("option_id")
        private long id;

        @SerializedName("option_name")
        private String name;

        @SerializedName("option_method")
        private String method;

        @SerializedName("option_action")
        private String action;

        @SerializedName("option_url")
        private String url;

        @SerializedName("option_cpf")
        private String cpf;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMethod() {
            return method;
        }

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }

        public String getCpf() {
            return cpf;
        }
    }
}
