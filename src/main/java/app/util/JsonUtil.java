/*
 * Static Jackson helpers that all go through one shared ObjectMapper. They build empty object and
 * array nodes, convert Java values to trees and parse text. Several methods are plain aliases that
 * delegate to newArrayNode, newObjectNode, toTree or parse.
 */
package app.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class JsonUtil {

    /**
     * ObjectMapper may be shared across threads as long as no caller changes its configuration.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    public static ArrayNode newArrayNode() {
        return mapper.createArrayNode();
    }

    public static JsonNode nullNode() {
        return mapper.nullNode();
    }

    public static ObjectNode newObjectNode() {
        return mapper.createObjectNode();
    }

    public static ArrayNode createArrayNode() {
        return newArrayNode();
    }

    public static ObjectNode createObjectNode() {
        return newObjectNode();
    }

    public static ObjectNode objectNode() {
        return newObjectNode();
    }

    public static JsonNode valueNode(Double value) {
        return toTree(value);
    }

    public static JsonNode toTree(Object obj) {
        return mapper.valueToTree(obj);
    }

    public static JsonNode toNode(Object obj) {
        return toTree(obj);
    }

    public static JsonNode toJsonNode(Object obj) {
        return toTree(obj);
    }

    /**
     * Throws JsonProcessingException when the text is not well-formed JSON.
     */
    public static JsonNode parse(String text) throws JsonProcessingException {
        return mapper.readTree(text);
    }

    public static JsonNode readTree(String text) throws JsonProcessingException {
        return parse(text);
    }

    /**
     * A Java array serializes to a JSON array, which is what makes the ArrayNode cast hold; for
     * example, {"a", 1} becomes ["a",1].
     */
    public static ArrayNode toArrayNode(Object[] array) {
        return (ArrayNode) mapper.valueToTree(array);
    }

    /**
     * Same for a primitive int array (or int arguments).
     */
    public static ArrayNode toArrayNode(int... array) {
        return (ArrayNode) mapper.valueToTree(array);
    }

}
