package draberen.dtos.factory_config;

public class TemplateObjects {

    /**
     * Keys of the fields of an order template.
     */
    public enum FieldKey {
        ORDER_ID,
        ACTUAL_SEQUENCE
    }
}
