package io.nn.lpop;

class ScopedEvaluator extends BaseEvaluator implements Outcome {

    public ScopedEvaluator(EvaluationScope scope, boolean intern) {
        // The second base argument is fixed to true; only intern comes from the caller.
        super(scope, true, intern);
    }

    @Override
    public Object getData() {
        return getResult();
    }

    @Override
    public Object resolve(RequestContext frame) {
        Object value = evaluate(frame);
        // The hook runs only after evaluate returns normally, not if it throws.
        EvaluationHooks.afterResolve();
        return value;
    }

}
