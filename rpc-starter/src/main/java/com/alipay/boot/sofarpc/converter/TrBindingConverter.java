/*
 * Turns tr binding settings into a TrBinding from three sources: an XML binding element, service
 * or reference annotations, or an already filled TrBindingParam. The XML path parses the
 * global-attrs, route, method and parameter children into a new TrBindingParam. It picks
 * reference-side or service-side parsing from the context's in-binding flag, then passes the param
 * to the param overload. That overload resolves callback handlers from bean names or class names
 * and sets the app name and bean id. The annotation paths fill an RpcBindingParam directly and
 * construct the binding themselves, without that callback step. Each filter list built here starts
 * from the filters RpcFilterContainer returns for the application context.
 */
package com.alipay.boot.sofarpc.converter;

import com.alipay.sofa.rpc.common.utils.StringUtils;
import com.alipay.sofa.rpc.api.binding.tr.TrBinding;
import com.alipay.sofa.rpc.api.binding.tr.TrBindingMethodInfo;
import com.alipay.sofa.rpc.api.binding.tr.TrBindingParam;
import com.alipay.sofa.rpc.boot.common.SofaBootRpcRuntimeException;
import com.alipay.sofa.rpc.boot.container.RpcFilterContainer;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBindingMethodInfo;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.config.UserThreadPoolManager;
import com.alipay.sofa.rpc.filter.ExcludeFilter;
import com.alipay.sofa.rpc.filter.Filter;
import com.alipay.sofa.rpc.log.LogCodes;
import com.alipay.sofa.rpc.log.Logger;
import com.alipay.sofa.rpc.log.LoggerFactory;
import com.alipay.sofa.rpc.server.UserThreadPool;
import com.alipay.sofa.runtime.api.annotation.SofaMethod;
import com.alipay.sofa.runtime.api.annotation.SofaReference;
import com.alipay.sofa.runtime.api.annotation.SofaReferenceBinding;
import com.alipay.sofa.runtime.api.annotation.SofaService;
import com.alipay.sofa.runtime.api.annotation.SofaServiceBinding;
import com.alipay.sofa.runtime.api.binding.BindingType;
import com.alipay.sofa.runtime.spi.service.BindingConverter;
import com.alipay.sofa.runtime.spi.service.BindingConverterContext;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.util.CollectionUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * {@link BindingConverter} implementation for tr binding
 *
 * @see TrBinding
 */
public class TrBindingConverter implements BindingConverter<TrBindingParam, TrBinding> {

    private static final Logger  LOGGER                   = LoggerFactory
                                                              .getLogger(TrBindingConverter.class);

    /**
     * Delimiter for the filter attribute. Entries are not trimmed, so in "a, b" the second bean
     * name is " b", with its leading space.
     */
    private static final String  FILTER_SEPERATOR_SYMBOL  = ",";

    /**
     * An entry starting with this character names a filter to exclude rather than a bean to add.
     * For example, "!foo" becomes an ExcludeFilter for foo.
     */
    private static final char    EXCLUDE_FILTER_BEGIN_SYMBOL  = '!';

    /**
     * Every XML conversion ends here. The binding is constructed first, and the callback handlers
     * are then filled into the same bindingParam object it was given. The annotation overloads do
     * not pass through this method.
     */
    @Override
    public TrBinding convert(TrBindingParam bindingParam,
                             BindingConverterContext bindingConverterContext) {

        //set value that can't set by annotation->api.
        TrBinding binding = new TrBinding(bindingParam, bindingConverterContext.getApplicationContext(), bindingConverterContext.isInBinding());

        //set value that can't set by annotation.
        if (bindingParam.getCallbackHandler() == null) {
            // Only runs when no handler is set yet. getSpringBean prefers callback-ref over
            // callback-class, and if both are empty it returns null, so the handler stays null.
            Object globalCallbackHandler = getSpringBean(bindingParam.getCallbackRef(),
                    bindingParam.getCallbackClass(), bindingConverterContext.getApplicationContext(), bindingConverterContext.getAppClassLoader(), 
                    bindingConverterContext.getAppName());
            bindingParam.setCallbackHandler(globalCallbackHandler);
        }

        if (bindingParam.getMethodInfos() != null) {
            // Each method's handler is resolved the same way, independently of the global one. A
            // method with neither a ref nor a class therefore keeps a null handler even when a
            // global handler exists.
            for (RpcBindingMethodInfo methodInfo : bindingParam.getMethodInfos()) {
                Object methodCallbackHandler = methodInfo.getCallbackHandler();
                if (methodCallbackHandler == null) {
                    methodCallbackHandler = getSpringBean(methodInfo.getCallbackRef(),
                            methodInfo.getCallbackClass(), bindingConverterContext.getApplicationContext(), bindingConverterContext.getAppClassLoader(),
                            bindingConverterContext.getAppName());
                    methodInfo.setCallbackHandler(methodCallbackHandler);
                }
            }
        }
        binding.setAppName(bindingConverterContext.getAppName());
        binding.setBeanId(bindingConverterContext.getBeanId());
        return binding;
    }

    /**
     * In-binding true means a reference, so reference-side attribute and method parsing is used;
     * otherwise the service-side variants run. DOM getAttribute returns an empty string for a
     * missing attribute, which is why emptiness checks stand in for presence checks throughout.
     */
    @Override
    public TrBinding convert(Element element, BindingConverterContext bindingConverterContext) {

        TrBindingParam param = new TrBindingParam();
        boolean isRef = bindingConverterContext.isInBinding();

        Element globalAttrsElement = DomUtils.getChildElementByTagName(element, "global-attrs");
        // Runs even when global-attrs is absent, so the param always receives at least the
        // container's filters.
        parseRpcFilter(globalAttrsElement, bindingConverterContext, param);
        if (globalAttrsElement != null) {
            if (isRef) {
                parseRefAttrElement(globalAttrsElement, param, bindingConverterContext);
            } else {
                parseSerAttrElement(globalAttrsElement, param, bindingConverterContext);
            }
        }

        Element routeElement = DomUtils.getChildElementByTagName(element, "route");
        if (routeElement != null) {
            // A non-empty target-url on the route child becomes the param's target URL; an empty
            // or missing one leaves it unset.
            String targetUrl = routeElement.getAttribute("target-url");
            if (!Strings.isNullOrEmpty(targetUrl)) {
                param.setTargetUrl(targetUrl);
            }
        }

        // Only direct children are visited, in document order. Whitespace text nodes fail the
        // node-type check, and only elements whose local name is method are parsed.
        NodeList nl = element.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && ("method".equals(n.getLocalName()))) {
                //获取methodElement
                Element methodElement = (Element) n;
                if (isRef) {
                    parseRefMethodInfo(methodElement, param);
                } else {
                    parseSerMethodInfo(methodElement, param);
                }
            }
        }

        List<Element> parameterElements = DomUtils.getChildElementsByTagName(element, "parameter");
        parseParameter(parameterElements, param);

        // Delegates to the param overload so callback handlers, app name and bean id are filled in
        // the same way for XML as for a ready-made param.
        return this.convert(param, bindingConverterContext);
    }

    @Override
    public TrBinding convert(SofaService sofaServiceAnnotation,
                             SofaServiceBinding sofaServiceBindingAnnotation,
                             BindingConverterContext bindingConverterContext) {
        // convert annotation to binding param 
        RpcBindingParam bindingParam = new TrBindingParam();
        // Besides filling the param, this registers any named user thread pool in
        // UserThreadPoolManager, a global side effect that happens during conversion.
        convertServiceAnnotation(bindingParam, sofaServiceAnnotation, sofaServiceBindingAnnotation,
            bindingConverterContext);
        // create binding
        return new TrBinding(bindingParam, bindingConverterContext.getApplicationContext(), bindingConverterContext.isInBinding());
    }

    @Override
    public TrBinding convert(SofaReference sofaReferenceAnnotation,
                             SofaReferenceBinding sofaReferenceBindingAnnotation,
                             BindingConverterContext bindingConverterContext) {
        // convert annotation to binding param 
        RpcBindingParam bindingParam = new TrBindingParam();
        convertReferenceAnnotation(bindingParam, sofaReferenceBindingAnnotation,
            bindingConverterContext);
        // create binding
        return new TrBinding(bindingParam, bindingConverterContext.getApplicationContext(), bindingConverterContext.isInBinding());
    }

    public BindingType supportBindingType() {
        return TrBinding.TR_BINDING_TYPE;
    }

    public String supportTagName() {
        // The XML tag this converter handles: the binding type's name with "binding." in front.
        return "binding." + TrBinding.TR_BINDING_TYPE.getType();
    }

    /**
     * Numeric attributes go through parseLong and parseInt, which return -10 when the attribute is
     * missing or empty. The > 0 checks therefore leave unset values at the param defaults.
     * Non-numeric text throws NumberFormatException and aborts the conversion.
     */
    protected void parseRefAttrElement(Element attrElement, TrBindingParam param,
                                       BindingConverterContext bindingConverterContext) {
        long timeout = parseLong(attrElement.getAttribute("timeout"));
        if (timeout > 0) {
            param.setClientTimeout(timeout);
        }

        int addressWaitTime = parseInt(attrElement.getAttribute("address-wait-time"));
        // This uses > -2 rather than > 0, so 0 and -1 are stored. Only a missing attribute (-10)
        // or a value below -1 is skipped; for example "-1" is kept and "" is not.
        if (addressWaitTime > -2) {
            param.setAddressWaitTime(addressWaitTime);
        }

        long connTimeout = parseLong(attrElement.getAttribute("connect.timeout"));
        if (connTimeout > 0) {
            param.setClientConnectionTimeout(connTimeout);
        }

        int connectNum = parseInt(attrElement.getAttribute("connect.num"));
        if (connectNum > 0) {
            param.setClientConnectionNum(connectNum);
        }

        int idleTimeout = parseInt(attrElement.getAttribute("idle.timeout"));
        if (idleTimeout > 0) {
            param.setClientIdleTimeout(idleTimeout);
        }

        int readIdleTimeout = parseInt(attrElement.getAttribute("idle.timeout.read"));
        if (readIdleTimeout > 0) {
            param.setClientReadIdleTimeout(readIdleTimeout);
        }

        String testURL = attrElement.getAttribute("test-url");
        if (!Strings.isNullOrEmpty(testURL)) {
            param.setTestUrl(testURL);
        }

        String genericInterface = attrElement.getAttribute("generic-interface");
        if (!Strings.isNullOrEmpty(genericInterface)) {
            param.setGenericInterface(genericInterface);
        }

        int retries = parseInt(attrElement.getAttribute("retries"));
        if (retries > 0) {
            param.setRetries(retries);
        }

        String type = attrElement.getAttribute("type");
        if (!Strings.isNullOrEmpty(type)) {
            param.setType(type);
        }

        String serviceListener = attrElement.getAttribute("serviceListener");
        if (!Strings.isNullOrEmpty(serviceListener)) {
            param.setServiceListener(serviceListener);
        }

        String serializeType = attrElement.getAttribute("serialize-type");
        if (!Strings.isNullOrEmpty(serializeType)) {
            param.setSerializeType(serializeType);
        }

        // The callback class and ref are set even when empty. getSpringBean later treats an empty
        // string the same as absent.
        param.setCallbackClass(attrElement.getAttribute("callback-class"));

        param.setCallbackRef(attrElement.getAttribute("callback-ref"));

        // These two values come from the converter context, not the element. An empty repeat-refer
        // limit parses to -10, and that value is stored as it is.
        param.setLoadBalanceName(bindingConverterContext.getLoadBalance());

        param.setRepeatReferLimit(parseInt(bindingConverterContext.getRepeatReferLimit()));

        String registryAlias = attrElement.getAttribute("registry");
        if (!StringUtils.isBlank(registryAlias)) {
            // Splits a comma-separated alias list without trimming, so "a,b" gives [a, b]. A blank
            // attribute leaves the registries unset.
            String[] registrys = registryAlias.split(",");
            param.setRegistrys(Arrays.asList(registrys));
        }
    }

    protected void parseSerAttrElement(Element attrElement, TrBindingParam param,
                                       BindingConverterContext bindingConverterContext) {
        // On the service side the timeout is stored through setClientTimeout as well.
        long timeout = parseLong(attrElement.getAttribute("timeout"));
        if (timeout > 0) {
            param.setClientTimeout(timeout);
        }

        String threadpoolRef = attrElement.getAttribute("thread-pool-ref");
        if (!Strings.isNullOrEmpty(threadpoolRef)) {
            // The thread-pool ref is resolved only as a bean name, with no class fallback. A bean
            // of another type makes the cast throw ClassCastException. A null application context
            // logs an error and yields null.
            Object executor = getSpringBean(threadpoolRef, null, bindingConverterContext.getApplicationContext(),
                    bindingConverterContext.getAppClassLoader(), bindingConverterContext.getAppName());
            param.setUserThreadPool((UserThreadPool) executor);
        }

        String serializeType = attrElement.getAttribute("serialize-type");
        if (!Strings.isNullOrEmpty(serializeType)) {
            param.setSerializeType(serializeType);
        }

        int weight = parseInt(attrElement.getAttribute("weight"));
        if (weight > 0) {
            param.setWeight(weight);
        }

        int warmUpWeight = parseInt(attrElement.getAttribute("warm-up-weight"));
        if (warmUpWeight > 0) {
            param.setWarmUpWeight(warmUpWeight);
        }

        int warmUpTime = parseInt(attrElement.getAttribute("warm-up-time"));
        if (warmUpTime > 0) {
            param.setWarmUpTime(warmUpTime);
        }

        String registryAlias = attrElement.getAttribute("registry");
        if (!StringUtils.isBlank(registryAlias)) {
            String[] registrys = registryAlias.split(",");
            param.setRegistrys(Arrays.asList(registrys));
        }
    }

    /**
     * A service method element contributes only its name and a positive timeout.
     */
    private void parseSerMethodInfo(Element methodElement, TrBindingParam param) {
        //参数methodElement是method节点
        TrBindingMethodInfo method = new TrBindingMethodInfo();
        method.setName(methodElement.getAttribute("name"));

        long timeout = parseLong(methodElement.getAttribute("timeout"));
        if (timeout > 0) {
            // The long timeout is narrowed with a cast, so a value above Integer.MAX_VALUE wraps
            // around.
            method.setTimeout((int) timeout);
        }

        // The method list is created on first use before addMethodInfo appends to it.
        if (param.getMethodInfos() == null) {
            param.setMethodInfos(new ArrayList<RpcBindingMethodInfo>());
        }
        param.addMethodInfo(method);
    }

    private void parseRefMethodInfo(Element methodElement, TrBindingParam param) {
        TrBindingMethodInfo method = new TrBindingMethodInfo();
        method.setName(methodElement.getAttribute("name"));

        String type = methodElement.getAttribute("type");
        if (Strings.isNullOrEmpty(type)) {
            // A reference method with no type attribute defaults to synchronous invocation.
            type = "sync";
        }
        method.setType(type);

        long timeout = parseLong(methodElement.getAttribute("timeout"));
        if (timeout > 0) {
            method.setTimeout((int) timeout);
        }

        int retries = parseInt(methodElement.getAttribute("retries"));
        if (retries > 0) {
            method.setRetries(retries);
        }

        // The callback class and ref are read only when the type is callback, compared
        // case-insensitively. For any other type they are ignored even if present.
        if ("callback".equalsIgnoreCase(method.getType())) {
            method.setCallbackClass(methodElement.getAttribute("callback-class"));

            method.setCallbackRef(methodElement.getAttribute("callback-ref"));
        }

        if (param.getMethodInfos() == null) {
            param.setMethodInfos(new ArrayList<RpcBindingMethodInfo>());
        }
        param.addMethodInfo(method);
    }

    /**
     * Filter order is: the container filters, then exclude filters in attribute order, then named
     * beans in attribute order. For example, filter="a,!b,c" gives the container filters,
     * ExcludeFilter(b), bean a, bean c.
     */
    private void parseRpcFilter(Element globalAtrsElement,
                                BindingConverterContext bindingConverterContext,
                                TrBindingParam trBindingParam) {
        List<Filter> filters = new ArrayList<Filter>();
        List<String> filterNames = new ArrayList<String>();

        filters.addAll(RpcFilterContainer.getInstance().getFilters(bindingConverterContext.getApplicationContext()));

        if (globalAtrsElement != null) {
            String filterStrs = globalAtrsElement.getAttribute("filter");
            if (!Strings.isNullOrEmpty(filterStrs)) {
                String[] subFilter = filterStrs.split(FILTER_SEPERATOR_SYMBOL);

                for (String filterName : subFilter) {
                    // Empty entries, as from "a,,b", are skipped. A bare "!" or "! " is dropped by
                    // the blank check.
                    if (filterName.length() > 0) {
                        if (filterName.charAt(0) == EXCLUDE_FILTER_BEGIN_SYMBOL) {
                            String realFilterName = filterName.substring(1);
                            if (!StringUtils.isBlank(realFilterName)) {
                                filters.add(new ExcludeFilter(realFilterName));
                            }
                        } else {
                            filterNames.add(filterName);
                        }
                    }
                }
            }

            if (filterNames.size() > 0) {
                for (String filterName : filterNames) {
                    // A missing bean makes getBean throw. A bean that is not a Filter fails the
                    // cast with ClassCastException instead of the SofaBootRpcRuntimeException the
                    // annotation paths raise.
                    filters.add((Filter)bindingConverterContext.getApplicationContext().getBean(filterName));
                }
            }
        }
        // Set even when the list is empty, whereas the annotation paths skip setting an empty
        // list.
        trBindingParam.setFilters(filters);
    }

    /**
     * Gets the spring bean.
     *
     * @param beanRef
     *            the bean ref
     * @param beanClass
     *            bean class
     * @return the spring bean
     */
    protected Object getSpringBean(String beanRef, String beanClass, ApplicationContext applicationContext,
                                   ClassLoader appClassLoader, String appName) {

        // The bean ref wins over the class name. With a ref but no application context, an error
        // is logged and null is returned rather than failing. With only a class name, a fresh
        // instance is created on every call.
        Object callbackHandler = null;
        if (!Strings.isNullOrEmpty(beanRef)) {
            if (applicationContext == null) {
                LOGGER.errorWithApp(appName, "019990013", new Object[] { beanRef });
            } else {
                callbackHandler = applicationContext.getBean(beanRef);
            }
        } else if (!Strings.isNullOrEmpty(beanClass)) {
            callbackHandler = newInstance(beanClass, appClassLoader, appName);
        }

        return callbackHandler;
    }

    private Object newInstance(String clazz, ClassLoader loader, String appName) {

        if (Strings.isNullOrEmpty(clazz)) {
            return null;
        }

        try {
            // Loads and initializes the class through the given loader and calls its no-argument
            // constructor. Any failure is logged with the app name and rethrown as a
            // RuntimeException that wraps the cause.
            return Class.forName(clazz, true, loader).newInstance();
        } catch (Exception e) {
            LOGGER.errorWithApp(appName, "019990005", new Object[] { clazz, e });
            throw new RuntimeException(LogCodes.getLog("019990005", new Object[] { clazz }), e);
        }
    }

    /**
     * Returns -10 for a missing or empty value. Callers compare against > 0 or > -2, and this
     * sentinel passes neither.
     */
    private long parseLong(String str) {
        if (!Strings.isNullOrEmpty(str)) {
            return Long.parseLong(str);
        }
        return -10;
    }

    private int parseInt(String str) {
        if (!Strings.isNullOrEmpty(str)) {
            return Integer.parseInt(str);
        }
        return -10;
    }

    /**
     * convert @SofaService annotation
     * 
     * @param bindingParam
     * @param sofaServiceAnnotation
     * @param sofaServiceBindingAnnotation
     * @param bindingConverterContext
     */
    protected void convertServiceAnnotation(RpcBindingParam bindingParam,
                                            SofaService sofaServiceAnnotation,
                                            SofaServiceBinding sofaServiceBindingAnnotation,
                                            BindingConverterContext bindingConverterContext) {

        // 1. timeout
        bindingParam.setTimeout(sofaServiceBindingAnnotation.timeout());

        // 2. weight
        if (sofaServiceBindingAnnotation.weight() != 0) {
            // For weight, warm-up time and warm-up weight, zero means not set and keeps the param
            // defaults. The timeout above is copied even when it is zero.
            bindingParam.setWeight(sofaServiceBindingAnnotation.weight());
        }

        // 3. warmUpTime
        if (sofaServiceBindingAnnotation.warmUpTime() != 0) {
            bindingParam.setWarmUpTime(sofaServiceBindingAnnotation.warmUpTime());
        }

        // 4. warmUpWeight
        if (sofaServiceBindingAnnotation.warmUpWeight() != 0) {
            bindingParam.setWarmUpWeight(sofaServiceBindingAnnotation.warmUpWeight());
        }

        // 5. filters 
        ApplicationContext applicationContext = bindingConverterContext.getApplicationContext();

        // Starts from the container filters, then appends the annotation's named beans in order. A
        // bean that is not a Filter raises SofaBootRpcRuntimeException.
        List<Filter> filters = new ArrayList<Filter>(RpcFilterContainer.getInstance().getFilters(
            applicationContext));

        String[] filterNames = sofaServiceBindingAnnotation.filters();
        if (filterNames.length > 0) {
            for (String filterName : filterNames) {
                Object filter = applicationContext.getBean(filterName);
                if (filter instanceof Filter) {
                    filters.add((Filter) filter);
                } else {
                    throw new SofaBootRpcRuntimeException("filter name[" + filterName
                                                          + "] is not ref a Filter.");
                }
            }
        }

        // An empty list is not set, so the param keeps whatever filters it already had.
        if (!CollectionUtils.isEmpty(filters)) {
            bindingParam.setFilters(filters);
        }

        // 6. user thread pool
        String threadPool = sofaServiceBindingAnnotation.userThreadPool();
        if (org.springframework.util.StringUtils.hasText(threadPool)) {
            UserThreadPool threadPoolObj = (UserThreadPool) applicationContext.getBean(threadPool);
            String interfaceName = sofaServiceAnnotation.interfaceType().getCanonicalName();
            String uniqId = sofaServiceAnnotation.uniqueId();
            // The key is built with a fixed "1.0" segment. For example, interface com.example.Foo
            // with uniqueId "u1" gives "com.example.Foo:1.0:u1", and with an empty uniqueId gives
            // "com.example.Foo:1.0".
            String uniqueName = interfaceName + ":1.0"
                                + (org.springframework.util.StringUtils.isEmpty(uniqId) ? "" : (":" + uniqId));
            // The pool is not stored on the binding param; it is registered globally under the
            // unique name built above.
            UserThreadPoolManager.registerUserThread(uniqueName, threadPoolObj);
        }

    }

    protected void convertReferenceAnnotation(RpcBindingParam bindingParam,
                                              SofaReferenceBinding sofaReferenceBindingAnnotation,
                                              BindingConverterContext bindingConverterContext) {
        // 1. address wait time
        if (sofaReferenceBindingAnnotation.addressWaitTime() != 0) {
            // A zero address wait time is treated as unset.
            bindingParam
                .setAddressWaitTime(sofaReferenceBindingAnnotation.addressWaitTime());
        }

        // 2. direct url
        if (org.springframework.util.StringUtils.hasText(sofaReferenceBindingAnnotation.directUrl())) {
            // A direct URL with non-whitespace text becomes the target URL.
            bindingParam.setTargetUrl(sofaReferenceBindingAnnotation.directUrl());
        }

        // 3. timeout
        if (sofaReferenceBindingAnnotation.timeout() != 0) {
            // A zero timeout is skipped. The invoke type, retries and lazy flag that follow are
            // copied as given, including zero or false.
            bindingParam.setTimeout(sofaReferenceBindingAnnotation.timeout());
        }

        // 4. invoke type
        bindingParam.setType(sofaReferenceBindingAnnotation.invokeType());

        // 5. filters 
        ApplicationContext applicationContext = bindingConverterContext.getApplicationContext();

        List<Filter> filters = new ArrayList<Filter>(RpcFilterContainer.getInstance().getFilters(
            applicationContext));

        String[] filterNames = sofaReferenceBindingAnnotation.filters();
        if (filterNames.length > 0) {
            for (String filterName : filterNames) {
                Object filter = applicationContext.getBean(filterName);
                if (filter instanceof Filter) {
                    filters.add((Filter) filter);
                } else {
                    throw new SofaBootRpcRuntimeException("filter name[" + filterName
                                                          + "] is not ref a Filter.");
                }
            }
        }

        if (!CollectionUtils.isEmpty(filters)) {
            bindingParam.setFilters(filters);
        }

        // 6. retries
        bindingParam.setRetries(sofaReferenceBindingAnnotation.retries());

        // 7. call back handler
        String callbackRef = sofaReferenceBindingAnnotation.callbackHandler();
        if (org.springframework.util.StringUtils.hasText(callbackRef)) {
            // The callback handler bean is looked up immediately. Method-level callback refs are
            // only copied as names and are not resolved on this path.
            bindingParam.setCallbackHandler(applicationContext.getBean(callbackRef));
        }

        // 8. lazy
        bindingParam.setLazy(sofaReferenceBindingAnnotation.lazy());

        // 9. method infos
        SofaMethod[] sofaMethods = sofaReferenceBindingAnnotation.methodInfos();
        if (sofaMethods.length > 0) {
            // An empty methodInfos array leaves the param's method infos unset.
            bindingParam.setMethodInfos(parseSofaMethods(sofaMethods));
        }

    }

    private void parseParameter(List<Element> parameterElements, TrBindingParam param) {
        if (CollectionUtils.isEmpty(parameterElements)) {
            // With no parameter children, the parameters stay unset rather than becoming an empty
            // map.
            return;
        }
        // LinkedHashMap keeps document order. A repeated key takes the later value but keeps its
        // first position, and a missing key attribute gives an empty-string key.
        Map<String, String> parameters = new LinkedHashMap<String, String>(
            parameterElements.size());
        for (Element element : parameterElements) {
            if (element.getNodeType() == Node.ELEMENT_NODE  //过滤空白节点
                && element.getLocalName().equals("parameter")) {
                String key = element.getAttribute("key");
                String value = element.getAttribute("value");
                parameters.put(key, value);
            }
        }
        param.setParameters(parameters);
    }

    /**
     * parse {@link SofaMethod} array to {@link RpcBindingMethodInfo} list
     * 
     * @param sofaMethods
     * @return
     */
    public List<RpcBindingMethodInfo> parseSofaMethods(SofaMethod[] sofaMethods) {

        // Copies each annotation field as it is, including zero timeouts and empty callback
        // strings. No callback bean or class is looked up here.
        List<RpcBindingMethodInfo> rpcBindingMethodInfos = new ArrayList<RpcBindingMethodInfo>();

        for (SofaMethod sofaMethod : sofaMethods) {
            RpcBindingMethodInfo rpcBindingMethodInfo = new RpcBindingMethodInfo();
            rpcBindingMethodInfo.setName(sofaMethod.name());
            rpcBindingMethodInfo.setType(sofaMethod.invokeType());
            rpcBindingMethodInfo.setTimeout(sofaMethod.timeout());
            rpcBindingMethodInfo.setRetries(sofaMethod.retries());
            rpcBindingMethodInfo.setCallbackClass(sofaMethod.callbackClass());
            rpcBindingMethodInfo.setCallbackRef(sofaMethod.callbackRef());
            rpcBindingMethodInfos.add(rpcBindingMethodInfo);
        }

        return rpcBindingMethodInfos;
    }

}
