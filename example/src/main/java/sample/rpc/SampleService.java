package sample.rpc;

/**
 * The sample service that the example publishes and refers.
 */
public interface SampleService {

    String shout(String text);
}
