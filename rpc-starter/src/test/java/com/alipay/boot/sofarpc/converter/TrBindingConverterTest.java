/*
 * Tests conversion of tr bindings into RpcBinding params, from XML elements and from SofaService
 * and SofaReference annotations. Each test starts the application first, so the bean names used in
 * filters, thread-pool-ref and callbackHandler resolve to beans from context.
 */
package com.alipay.boot.sofarpc.converter;

import com.alipay.boot.sofarpc.adapter.BindingTestSupport;
import com.alipay.sofa.rpc.api.binding.tr.TrBinding;
import com.alipay.sofa.rpc.api.binding.tr.TrBindingParam;
import com.alipay.sofa.rpc.boot.common.SofaBootRpcRuntimeException;
import com.alipay.sofa.rpc.boot.runtime.binding.RpcBinding;
import com.alipay.sofa.rpc.boot.runtime.param.RpcBindingParam;
import com.alipay.sofa.rpc.config.UserThreadPoolManager;
import com.alipay.sofa.rpc.filter.ExcludeFilter;
import com.alipay.sofa.rpc.filter.Filter;
import com.alipay.sofa.runtime.api.annotation.SofaMethod;
import com.alipay.sofa.runtime.api.annotation.SofaReference;
import com.alipay.sofa.runtime.api.annotation.SofaReferenceBinding;
import com.alipay.sofa.runtime.api.annotation.SofaService;
import com.alipay.sofa.runtime.api.annotation.SofaServiceBinding;
import com.alipay.sofa.runtime.spi.service.BindingConverter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

@SuppressWarnings("unchecked")
class TrBindingConverterTest extends BindingTestSupport {

    /**
     * uniqueId 'annotated' and interfaceType Runnable form the thread pool key checked in
     * annotationsGiveTrBindings.
     */
    @SofaService(interfaceType = Runnable.class, uniqueId = "annotated", bindings = @SofaServiceBinding(bindingType = "tr", timeout = 300, weight = 5, warmUpWeight = 20, filters = "filterA", userThreadPool = "pool"))
    static class AnnotatedService {
    }

    /**
     * notFilter is expected to make conversion fail with SofaBootRpcRuntimeException.
     */
    @SofaService(interfaceType = Echo.class, bindings = @SofaServiceBinding(bindingType = "tr", filters = "notFilter"))
    static class WrongFilterService {
    }

    /**
     * The field exists only for its annotation, which annotationsGiveTrBindings reads by
     * reflection.
     */
    @SofaReference(binding = @SofaReferenceBinding(bindingType = "tr", addressWaitTime = 100, directUrl = "bolt://direct:1", timeout = 200, invokeType = "future", retries = 2, callbackHandler = "callback", lazy = true, methodInfos = @SofaMethod(name = "echo", timeout = 50)))
    private Echo annotatedReference;

    @Test
    void referenceElementGivesTrBindingWithWhatItSays() throws Exception {
        start();
        // timeout and connect.timeout come out as longs (3000L, 500L). address-wait-time keeps -1,
        // and registry 'a,b' is split into the list [a, b].
        RpcBinding binding = convert("<binding.tr><global-attrs timeout='3000'"
            + " address-wait-time='-1' connect.timeout='500' connect.num='2'"
            + " test-url='bolt://test:1' generic-interface='g.Echo' retries='3'"
            + " type='future' serialize-type='hessian2' registry='a,b'/>"
            + "<method name='echo' type='oneway' timeout='100' retries='1'/>"
            + "<parameter key='k' value='v'/></binding.tr>",
            converterContext(true));

        // appName 'app' and beanId 'bean' are not in the XML, so they come from the converter
        // context.
        assertThat(binding).isInstanceOf(TrBinding.class).extracting("bindingType.type", "appName",
            "beanId").containsExactly("tr", "app", "bean");
        assertThat(binding.getRpcBindingParam()).extracting("clientTimeout", "addressWaitTime",
            "clientConnectionTimeout", "clientConnectionNum", "testUrl", "genericInterface", "retries",
            "type", "serializeType", "registrys", "parameters").containsExactly(3000L, -1, 500L, 2,
            "bolt://test:1", "g.Echo", 3, "future", "hessian2", Arrays.asList("a", "b"),
            Collections.singletonMap("k", "v"));
        // The method element keeps its own type, timeout and retries: oneway, 100 and 1.
        assertThat(binding.getRpcBindingParam().getMethodInfos()).extracting("name", "type", "timeout",
            "retries").containsExactly(tuple("echo", "oneway", 100, 1));
    }

    @Test
    void serviceElementReadsFiltersInOrderWeightWarmUpAndThreadPool() throws Exception {
        start();
        // In filter='filterA,!skipped,filterB', the '!' name becomes an ExcludeFilter with
        // excludeName skipped, placed first. The other two resolve to beans in their written
        // order, giving [exclude skipped, filterA, filterB].
        TrBindingParam param = (TrBindingParam) convert(
            "<binding.tr><global-attrs filter='filterA,!skipped,filterB' weight='7'"
            + " warm-up-weight='30' warm-up-time='60' thread-pool-ref='pool'/></binding.tr>",
            converterContext(false)).getRpcBindingParam();

        assertThat(param.getFilters()).hasSize(3).first().isInstanceOf(ExcludeFilter.class)
            .extracting("excludeName").isEqualTo("skipped");
        assertThat(param.getFilters().subList(1, 3)).containsExactly(
            context.getBean("filterA", Filter.class), context.getBean("filterB", Filter.class));
        // userThreadPool holds the pool bean itself, not its name.
        assertThat(param).extracting("weight", "warmUpWeight", "warmUpTime", "userThreadPool")
            .containsExactly(7, 30, 60, context.getBean("pool"));
    }

    @Test
    void annotationsGiveTrBindings() throws Exception {
        start();
        BindingConverter converter = converter("tr");
        SofaService service = AnnotatedService.class.getAnnotation(SofaService.class);
        RpcBindingParam param = ((RpcBinding) converter.convert(service, service.bindings()[0],
            converterContext(false))).getRpcBindingParam();

        // The annotation sets warmUpWeight but not warmUpTime, so warmUpTime is expected as null.
        assertThat(param).extracting("timeout", "weight", "warmUpTime", "warmUpWeight").containsExactly(
            300, 5, null, 20);
        assertThat(param.getFilters()).containsExactly(context.getBean("filterA", Filter.class));
        // Conversion alone registers the pool under java.lang.Runnable:1.0:annotated.
        assertThat(UserThreadPoolManager.getUserThread("java.lang.Runnable:1.0:annotated"))
            .isSameAs(context.getBean("pool"));

        SofaService wrong = WrongFilterService.class.getAnnotation(SofaService.class);
        assertThatThrownBy(() -> converter.convert(wrong, wrong.bindings()[0],
            converterContext(false))).isInstanceOf(SofaBootRpcRuntimeException.class);

        SofaReference reference = getClass().getDeclaredField("annotatedReference")
            .getAnnotation(SofaReference.class);
        param = ((RpcBinding) converter.convert(reference, reference.binding(),
            converterContext(true))).getRpcBindingParam();

        // The annotation's directUrl shows up as targetUrl, and the callbackHandler name resolves
        // to the callback bean.
        assertThat(param).extracting("addressWaitTime", "targetUrl", "timeout", "type", "retries",
            "callbackHandler", "lazy").containsExactly(100, "bolt://direct:1", 200, "future", 2,
            context.getBean("callback"), true);
        assertThat(param.getMethodInfos()).extracting("name", "timeout").containsExactly(
            tuple("echo", 50));
    }
}
