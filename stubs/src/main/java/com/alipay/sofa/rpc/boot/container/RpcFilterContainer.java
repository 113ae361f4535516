/*
 * Stand-in for the RPC framework's global filter container: the global filters are the Filter
 * extensions found through ServiceLoader, loaded once.
 */
package com.alipay.sofa.rpc.boot.container;

import com.alipay.sofa.rpc.filter.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

import org.springframework.context.ApplicationContext;

public class RpcFilterContainer {

    private static final RpcFilterContainer INSTANCE = new RpcFilterContainer();

    private volatile List<Filter>           filters;

    public static RpcFilterContainer getInstance() {
        return INSTANCE;
    }

    public List<Filter> getFilters(ApplicationContext applicationContext) {
        if (filters == null) {
            List<Filter> loaded = new ArrayList<Filter>();
            for (Filter filter : ServiceLoader.load(Filter.class)) {
                loaded.add(filter);
            }
            filters = Collections.unmodifiableList(loaded);
        }
        return filters;
    }
}
