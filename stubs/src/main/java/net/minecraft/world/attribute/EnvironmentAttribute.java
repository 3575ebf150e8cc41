// Stand-in for Minecraft's environment attribute: a typed value with a default.
package net.minecraft.world.attribute;

public final class EnvironmentAttribute<T> {
    private final T defaultValue;

    private EnvironmentAttribute(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> Builder<T> builder(AttributeType<T> type) {
        return new Builder<>();
    }

    public T defaultValue() {
        return defaultValue;
    }

    public static final class Builder<T> {
        private T defaultValue;

        public Builder<T> defaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public EnvironmentAttribute<T> build() {
            return new EnvironmentAttribute<>(defaultValue);
        }
    }
}
