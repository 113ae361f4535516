/*
 * Keeps one Bound record per binding element in a list that bind fills in document order and main
 * then walks twice: first to call each reference proxy, then to unbind everything. Each Bound
 * holds the adapter instance that bound it, so that same instance also unbinds it. Only the direct
 * child elements of the root are read. A missing converter or adapter stops the run with
 * IllegalStateException before any call or unbind.
 */
package sample.rpc;

import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.runtime.spi.binding.BindingAdapter;
import com.alipay.sofa.runtime.spi.binding.Contract;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.service.BindingConverter;
import com.alipay.sofa.runtime.spi.service.BindingConverterContext;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Starts the application, then does the runtime's part for the services and references of
 * sofa-services.xml: each binding is converted by the converter found for its tag and bound by
 * the adapter found for its binding type. Each reference is called once for each argument, then
 * everything is unbound and the application exits.
 */
@SpringBootApplication
public class ExampleApplication {

    /**
     * Service elements find their target with context.getBean on their ref attribute, so they can
     * name this bean as "sampleService", the method name Spring uses as the bean name.
     */
    @Bean
    public SampleServiceImpl sampleService() {
        return new SampleServiceImpl();
    }

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class,
            args);
        // Every adapter call takes this runtime context, and bind also reads the application name
        // from it.
        SofaRuntimeContext runtimeContext = context.getBean(SofaRuntimeContext.class);
        List<Bound> bound = new ArrayList<Bound>();
        // The leading slash looks the file up at the classpath root. A missing file gives a null
        // stream, and parsing a null stream fails.
        try (InputStream in = ExampleApplication.class.getResourceAsStream("/sofa-services.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness getLocalName returns null, so the "reference" check and
            // the converter tag match in bind would never succeed.
            factory.setNamespaceAware(true);
            NodeList nodes = factory.newDocumentBuilder().parse(in).getDocumentElement()
                .getChildNodes();
            // Whitespace text and comments between elements are skipped, so only direct child
            // elements become services or references.
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    bind((Element) nodes.item(i), context, runtimeContext, bound);
                }
            }
        }
        Method shout = SampleService.class.getMethod("shout", String.class);
        for (Bound b : bound) {
            // Only references get a proxy; bind leaves proxy null for services.
            if (b.proxy != null) {
                for (String arg : args) {
                    // Arguments starting with "--" are Spring options and are not sent. For
                    // example, with "hi --x=1" each reference gets shout("hi"), which
                    // SampleServiceImpl answers with "HI! (2 letters)".
                    if (!arg.startsWith("--")) {
                        System.out.println(b.id + ": " + shout.invoke(b.proxy, arg));
                    }
                }
            }
        }
        // References drop their proxy binding, while services take the two unpublish steps in the
        // reverse pairing of preOutBinding and outBinding.
        for (Bound b : bound) {
            if (b.proxy != null) {
                b.adapter.unInBinding(b.contract, b.binding, runtimeContext);
            } else {
                b.adapter.preUnoutBinding(b.contract, b.binding, b.target, runtimeContext);
                b.adapter.postUnoutBinding(b.contract, b.binding, b.target, runtimeContext);
            }
        }
        // SpringApplication.exit closes the context and returns its exit code, and System.exit
        // ends the JVM even if other threads are still running.
        System.exit(SpringApplication.exit(context));
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void bind(Element element, ConfigurableApplicationContext context,
                             SofaRuntimeContext runtimeContext, List<Bound> bound)
                                                                                  throws Exception {
        // Any element not named "reference", such as "service", is handled as a service.
        boolean reference = "reference".equals(element.getLocalName());
        // Class.forName throws if the interface is not on the classpath. An absent unique-id
        // attribute reads as an empty string, and all bindings of the element share this one
        // contract.
        Contract contract = new Contract(Class.forName(element.getAttribute("interface")),
            element.getAttribute("unique-id"));
        // References have no local target. For services, getBean throws if the ref names no bean.
        Object target = reference ? null : context.getBean(element.getAttribute("ref"));
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element bindingElement = (Element) children.item(i);
            // A fresh converter context is built for each binding element. Its inBinding flag
            // tells the converter whether it is reading a reference or a service.
            BindingConverterContext converterContext = new BindingConverterContext();
            converterContext.setInBinding(reference);
            converterContext.setApplicationContext(context);
            converterContext.setAppClassLoader(ExampleApplication.class.getClassLoader());
            converterContext.setAppName(runtimeContext.getSofaRuntimeManager().getAppName());
            converterContext.setBeanId(element.getAttribute("id"));
            RpcBinding binding = null;
            // A new ServiceLoader is created for each binding, and the first converter whose tag
            // name equals the element's local name wins.
            for (BindingConverter converter : ServiceLoader.load(BindingConverter.class)) {
                if (converter.supportTagName().equals(bindingElement.getLocalName())) {
                    // A converter that returns a binding other than RpcBinding fails here with
                    // ClassCastException.
                    binding = (RpcBinding) converter.convert(bindingElement, converterContext);
                    break;
                }
            }
            if (binding == null) {
                throw new IllegalStateException("no converter for " + bindingElement.getLocalName());
            }
            // An element with several bindings yields several Bound entries that share its id,
            // contract and target.
            Bound b = new Bound(element.getAttribute("id"), contract, binding, target);
            // Each ServiceLoader.load creates new adapter instances, so the matching instance is
            // kept in the Bound for unbinding later.
            for (BindingAdapter adapter : ServiceLoader.load(BindingAdapter.class)) {
                if (adapter.getBindingType().equals(binding.getBindingType())) {
                    b.adapter = adapter;
                    break;
                }
            }
            if (b.adapter == null) {
                throw new IllegalStateException("no adapter for " + binding.getBindingType());
            }
            if (reference) {
                b.proxy = b.adapter.inBinding(contract, binding, runtimeContext);
            } else {
                // The pre-step runs before outBinding, mirroring preUnoutBinding before
                // postUnoutBinding at shutdown.
                b.adapter.preOutBinding(contract, binding, target, runtimeContext);
                b.adapter.outBinding(contract, binding, target, runtimeContext);
            }
            // An entry is added only after its binding succeeded, and an exception here ends main
            // before any unbinding.
            bound.add(b);
        }
    }

    private static class Bound {
        final String   id;
        final Contract contract;
        final RpcBinding binding;
        final Object   target;
        /**
         * adapter and proxy are set after construction, so they are not final.
         */
        BindingAdapter adapter;
        Object         proxy;

        Bound(String id, Contract contract, RpcBinding binding, Object target) {
            this.id = id;
            this.contract = contract;
            this.binding = binding;
            this.target = target;
        }
    }
}
