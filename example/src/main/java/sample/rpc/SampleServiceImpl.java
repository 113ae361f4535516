/*
 * Uppercases the text and appends its length: "hi" gives "HI! (2 letters)".
 */
package sample.rpc;

public class SampleServiceImpl implements SampleService {

    @Override
    public String shout(String text) {
        return text.toUpperCase() + "! (" + text.length() + " letters)";
    }
}
