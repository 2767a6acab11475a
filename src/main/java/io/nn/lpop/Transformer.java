package io.nn.lpop;

public interface Transformer {
  Resource transform(Resource toTransform, RequestOptions requestOptions);
}
