/*
 * Tests ir_study poll replies for the learn dialog; the kind fixed at construction picks the test.
 */
package app.response;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Filters on the learn dialog's polls of the device's study state (ir_study: 1 listening, 2 a code
 * learnt, 3 failed). Kind 5 passes a reply that carries the study state, kind 6 one whose run is over.
 */
public final class ResponseFilter implements Predicate<JsonNode> {
    public final int kind;

    public ResponseFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(JsonNode reply) {
        if (kind == 5) {
            return reply.has("ir_study");
        }
        // Every kind but 5 takes this test: a missing ir_study reads as 0 and fails, 1 fails, and
        // 2 and 3 pass.
        return reply.path("ir_study").asInt(0) >= 2;
    }
}
