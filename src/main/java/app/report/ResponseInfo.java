/*
 * Plain data holder with a count, a value, a label and a list of key strings.
 */
package app.report;

import java.util.List;

public final class ResponseInfo {

    public int count;
    public String value;
    public String label;
    public List<String> keys;

}
