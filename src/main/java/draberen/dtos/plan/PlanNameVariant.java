package draberen.dtos.plan;

/**
 * The variants a plan template comes in; the plan configs endpoint keys its templates by them.
 */
public enum PlanNameVariant {
    DAILY,
    MONTHLY
}
