package com.talbetor;

/**
 * Posted on the EventBus with a request's outcome: a status ("send_code.success",
 * "send_code.failed", "action.check_pay_success", ...) and what it concerns (the account the code
 * went to, the failure's message, or the order).
 */
public final class SendCodeEvent {
    public final String status;
    public final String data;

    public SendCodeEvent(String status, String data) {
        this.status = status;
        this.data = data;
    }
}
