package unnamed;

/** A protobuf message that CodedOutput can write through its ProtoSchema. */
public interface ProtoMessage {
}
