/*
 * Stand-in for the runtime's binding type: a name, equal by name.
 */
package com.alipay.sofa.runtime.api.binding;

public class BindingType {

    private final String type;

    public BindingType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BindingType && type.equals(((BindingType) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type;
    }
}
