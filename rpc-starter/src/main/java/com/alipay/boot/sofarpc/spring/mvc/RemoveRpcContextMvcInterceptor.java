/*
 * Clears the RPC invoke context after each completed MVC request, so values set while handling one
 * request do not carry over to the next request served by the same thread.
 */
package com.alipay.boot.sofarpc.spring.mvc;

import com.alipay.sofa.rpc.context.RpcInvokeContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.Order;
import org.springframework.web.servlet.HandlerInterceptor;

@Order(-1000)
public class RemoveRpcContextMvcInterceptor implements HandlerInterceptor {

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response,
                                Object handler, Exception ex) throws Exception {
        RpcInvokeContext.removeContext();
    }

}
